package com.brivitra.patientengagement.authentication.login.utilities;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.brivitra.patientengagement.authentication.login.fragments.AddOrgFragment;
import com.brivitra.patientengagement.authentication.login.fragments.OrgFragment;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the login screen: a card for each organization, then the add-organization card
 * when organization selection is shown. Pages are identified by phonebook id, so a card keeps its
 * fragment when the list changes around it.
 */
public class OrganizationPagerAdapter extends FragmentStateAdapter {
    private static final long ADD_ORG_ITEM_ID = Long.MIN_VALUE;

    private final boolean showAddOrgCard;
    private final List<OrganizationLogin> organizations = new ArrayList<>();

    public OrganizationPagerAdapter(@NonNull Fragment fragment, boolean showAddOrgCard) {
        super(fragment);
        this.showAddOrgCard = showAddOrgCard;
    }

    public void setOrganizations(List<OrganizationLogin> organizations) {
        this.organizations.clear();
        this.organizations.addAll(organizations);
        notifyDataSetChanged();
    }

    /**
     * The organization of the page, or null for the add-organization card.
     */
    public OrganizationLogin getOrganization(int position) {
        return position >= 0 && position < organizations.size() ? organizations.get(position) : null;
    }

    /**
     * The page of the organization with the phonebook id, or -1.
     */
    public int indexOfOrganization(String phonebookId) {
        for (int i = 0; i < organizations.size(); i++) {
            if (organizations.get(i).getPhonebookEntryId().equals(phonebookId)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        OrganizationLogin organization = getOrganization(position);
        return organization != null ? OrgFragment.newInstance(organization) : new AddOrgFragment();
    }

    @Override
    public int getItemCount() {
        return organizations.size() + (showAddOrgCard ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        OrganizationLogin organization = getOrganization(position);
        return organization != null ? organization.getPhonebookEntryId().hashCode() : ADD_ORG_ITEM_ID;
    }

    @Override
    public boolean containsItem(long itemId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemId(i) == itemId) {
                return true;
            }
        }
        return false;
    }
}
