/*
 * Drives a username-and-password login form bound to one OrganizationLogin. bindOrganizationLogin
 * must run first. It caches the child views and applies the organization's labels and colors. It
 * shows the forgot-username and forgot-password links only when the hosting application can launch
 * them, prefills a remembered username, and wires every listener. A text change in either field
 * recolors the login button through updateLoginButton. A username typed into an empty field ticks
 * the remember box, and the box writes straight back to the phonebook entry. attemptLogin checks
 * both fields, clears the password, and hands the credentials to LoginHelper.
 */
package com.brivitra.patientengagement.authentication.login.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.CompoundButtonCompat;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.HostingApplicationProvider;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.utilities.UiUtil;

public class UsernameAndLoginContainer extends LinearLayout {
    private View rememberUsernameGroup;
    private TextView loginButton;
    private ImageView showPasswordButton;
    private CheckBox rememberUsernameCheckBox;
    private EditText usernameEditText;
    private EditText passwordEditText;

    private boolean showingPassword = false;
    /**
     * Records whether the username field was empty at the last check, so onUsernameChanged can
     * detect the change from empty to filled; binding sets it from the prefilled value.
     */
    private boolean usernameWasEmpty = true;
    private OrganizationLogin organizationLogin;

    private TextView usernameHint;
    private FrameLayout forgotUsernameGroup;
    private TextView forgotUsernameText;
    private TextView passwordHint;
    private FrameLayout forgotPasswordGroup;
    private TextView forgotPasswordText;
    private TextView rememberUsernameText;

    public UsernameAndLoginContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsernameAndLoginContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up the child views only once; a non-null usernameEditText marks the cache as filled,
     * so a repeated bind reuses the same references.
     */
    private void getViews() {
        if (usernameEditText != null) {
            // views already cached
            return;
        }

        forgotUsernameGroup = findViewById(R.id.wp_forgot_username_group);
        forgotUsernameText = findViewById(R.id.wp_forgot_username);
        usernameHint = findViewById(R.id.wp_username_hint);
        usernameEditText = findViewById(R.id.wp_username);
        forgotPasswordGroup = findViewById(R.id.wp_forgot_password_group);
        forgotPasswordText = findViewById(R.id.wp_forgot_password);
        passwordHint = findViewById(R.id.wp_password_hint);
        passwordEditText = findViewById(R.id.wp_password);
        showPasswordButton = findViewById(R.id.wp_show_password);
        rememberUsernameCheckBox = findViewById(R.id.wp_remember_username_checkbox);
        rememberUsernameText = findViewById(R.id.wp_remember_username_text);
        rememberUsernameGroup = findViewById(R.id.wp_remember_username_group);
        loginButton = findViewById(R.id.wp_login_button);
    }

    public void bindOrganizationLogin(OrganizationLogin organizationLogin) {
        getViews();

        this.organizationLogin = organizationLogin;
        usernameHint.setText(organizationLogin.getUsername(getContext()));
        passwordHint.setText(organizationLogin.getPasswordLabel(getContext()));

        IAuthenticationComponentHostingApplication auth = HostingApplicationProvider.getHostingApplication();
        // With no hosting application, the method stops after setting the two hints: it applies no
        // link visibility, field styling or prefill, and attaches no listeners.
        if (auth == null) {
            return;
        }

        if (auth.canLaunchForgotUsernameWorkflow(getContext(), organizationLogin.getPhonebookEntry())) {
            forgotUsernameGroup.setVisibility(VISIBLE);
            forgotUsernameGroup.setOnClickListener(v -> auth.launchForgotUsernameWorkflow(getContext(), organizationLogin.getPhonebookEntry()));
            forgotUsernameText.setText(getContext().getResources().getString(R.string.wp_login_forgot_username, organizationLogin.getUsername(getContext())));
            forgotUsernameText.setTextColor(organizationLogin.getLinkColor());
        } else {
            forgotUsernameGroup.setVisibility(GONE);
        }

        if (auth.canLaunchForgotPasswordWorkflow(getContext(), organizationLogin.getPhonebookEntry())) {
            forgotPasswordGroup.setVisibility(VISIBLE);
            forgotPasswordGroup.setOnClickListener(v -> {
                auth.launchForgotPasswordWorkflow(getContext(), organizationLogin.getPhonebookEntry());
            });

            forgotPasswordText.setText(getContext().getResources().getString(R.string.wp_login_forgot_password, organizationLogin.getPasswordLabel(getContext())));
            forgotPasswordText.setTextColor(organizationLogin.getLinkColor());
        } else {
            forgotPasswordGroup.setVisibility(GONE);
        }

        // Both fields share one white background drawable with 4dp rounded corners and a 1dp
        // border in the primary color.
        GradientDrawable usernameFieldBg = new GradientDrawable();
        usernameFieldBg.setColor(Color.WHITE);
        usernameFieldBg.setCornerRadius(UiUtil.dpToPx(getContext(), 4));
        usernameFieldBg.setStroke((int) UiUtil.dpToPx(getContext(), 1), organizationLogin.getPrimaryColor());
        usernameEditText.setBackground(usernameFieldBg);
        passwordEditText.setBackground(usernameFieldBg);

        // Starts with the password hidden; the call also installs the show-password click
        // listener, which setShowingPassword replaces on every call.
        setShowingPassword(false);

        rememberUsernameText.setText(getContext().getString(R.string.wp_login_use_remember_username,organizationLogin.getUsername(getContext())));
        CompoundButtonCompat.setButtonTintList(rememberUsernameCheckBox, ColorStateList.valueOf(organizationLogin.getPrimaryColor()));

        // The remembered name is read only when remembering is enabled; otherwise the field is
        // prefilled with an empty string.
        String rememberedUsername = "";
        if (organizationLogin.getPhonebookEntry().shouldRememberUsername()) {
            rememberedUsername = organizationLogin.getPhonebookEntry().getRememberedUsername();
        }

        // The box is ticked only when remembering is enabled and a non-empty name exists. This
        // call and the setText below run before the checkbox and text listeners are attached, so
        // the prefill neither writes back to the phonebook entry nor triggers the auto-tick in
        // onUsernameChanged.
        setRememberUsernameChecked(organizationLogin.getPhonebookEntry().shouldRememberUsername() && !StringUtils.isNullOrEmpty(rememberedUsername));
        usernameEditText.setText(rememberedUsername);
        usernameWasEmpty = StringUtils.isNullOrEmpty(rememberedUsername);

        // Every change of checked state, from a tap or from setRememberUsernameChecked, updates
        // the phonebook entry; unchecking also clears any stored username.
        rememberUsernameCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            organizationLogin.getPhonebookEntry().setShouldRememberUsername(isChecked);
            if(!isChecked){
			organizationLogin.getPhonebookEntry().clearRememberedUsername();
            }
        });

        // A tap anywhere in the group toggles the box through setRememberUsernameChecked, which
        // also refreshes the group's content description.
        rememberUsernameGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRememberUsernameChecked(!rememberUsernameCheckBox.isChecked());
            }
        });

        loginButton.setOnClickListener(v -> attemptLogin());

        // Sets the button's first colors from the prefilled username and the current password
        // text, before any typing.
        updateLoginButton();

        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onUsernameChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only the IME Go action submits; any other action returns false so default handling goes
        // on.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    attemptLogin();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Ticks the remember box only on the change from empty to filled. For example, typing "a" into
     * an empty field ticks it and typing "ab" next does nothing. If the user unticks the box,
     * clears the field and types again, the box is ticked again.
     */
    private void onUsernameChanged() {
        boolean usernameIsEmpty = usernameEditText.getText().toString().length() == 0;
        boolean usernameJustFilled = usernameWasEmpty && !usernameIsEmpty;
        usernameWasEmpty = usernameIsEmpty;

        if (usernameJustFilled && !rememberUsernameCheckBox.isChecked()) {
            setRememberUsernameChecked(true);
        }

        updateLoginButton();
    }

    private void setShowingPassword(boolean showingPassword) {
        this.showingPassword = showingPassword;

        // The crossed-out eye shows while the password is visible and the plain eye while it is
        // hidden; the content description is chosen by the same flag, with the password label
        // inserted.
        Drawable iconDrawable = getResources().getDrawable(showingPassword ? R.drawable.wp_eye_crossed_out : R.drawable.wp_eye);
        UiUtil.tintDrawable(iconDrawable, getResources().getColor(R.color.wp_Grey));
        showPasswordButton.setImageDrawable(iconDrawable);
        showPasswordButton.setContentDescription(getResources().getString(
                showingPassword ? R.string.wp_login_accessibility_hide_password : R.string.wp_login_accessibility_show_password,
                organizationLogin.getPasswordLabel(getContext())));
        // The cursor position is read before setInputType and restored after it; getSelectionEnd
        // returns -1 when there is no selection, and restoring is then skipped.
        int selection = passwordEditText.getSelectionEnd();

        if (showingPassword) {
            // the visible-password variation shows the characters as typed
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // A password input type can switch the field to a monospace typeface, so the default
        // typeface is set again in both states.
        passwordEditText.setTypeface(Typeface.DEFAULT);
        if (selection >= 0) {
            passwordEditText.setSelection(selection);
        }

        // The lambda reads the field this.showingPassword when clicked, not the parameter, so each
        // tap flips whatever state is current.
        showPasswordButton.setOnClickListener(v -> setShowingPassword(!this.showingPassword));
    }

    /**
     * The username is checked before the password, so with both fields empty only the username
     * toast shows; each toast inserts the organization's label for that field.
     */
    private void attemptLogin() {
        String username = usernameEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        if (StringUtils.isNullOrEmpty(username)) {
            ToastUtil.makeText(getContext(), getResources().getString(R.string.wp_login_empty_field, organizationLogin.getUsername(getContext())), Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isNullOrEmpty(password)) {
            ToastUtil.makeText(getContext(), getResources().getString(R.string.wp_login_empty_field, organizationLogin.getPasswordLabel(getContext())), Toast.LENGTH_SHORT).show();
            return;
        }

        // The password is already copied into a local, so clearing the field does not change what
        // is passed on; the clear also fires the password watcher, which turns the login button to
        // its disabled colors.
        passwordEditText.setText("");
        setShowingPassword(false);
        LoginHelper.loginWithPassword(getContext(), organizationLogin, username, password, rememberUsernameCheckBox.isChecked());
    }

    /**
     * Login is allowed only when both fields are non-empty. The button then gets the
     * organization's positive color and white text, and otherwise the disabled colors.
     */
    private void updateLoginButton() {
        String username = usernameEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        boolean allowLogin = !StringUtils.isNullOrEmpty(username) && !StringUtils.isNullOrEmpty(password);

        Drawable loginButtonBg = getContext().getResources().getDrawable(R.drawable.wp_login_button);
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        loginButtonBg.mutate();
        loginButtonBg.setTint(allowLogin ? organizationLogin.getPositiveButtonColor() : getResources().getColor(R.color.wp_DisabledButtonColor));
        loginButton.setTextColor(allowLogin ? getResources().getColor(R.color.wp_White) : getResources().getColor(R.color.wp_DisabledButtonTextColor));
        loginButton.setBackground(loginButtonBg);
    }

    /**
     * setChecked fires the checked-change listener only when the state actually changes, so after
     * binding this also updates the phonebook entry; the group's description is picked by the new
     * state, with the username label inserted.
     */
    private void setRememberUsernameChecked(boolean checked) {
        rememberUsernameCheckBox.setChecked(checked);
        rememberUsernameGroup.setContentDescription(getResources().getString(checked ? R.string.wp_login_accessibility_do_not_remember_username : R.string.wp_login_accessibility_remember_username, organizationLogin.getUsername(getContext())));
    }
}
