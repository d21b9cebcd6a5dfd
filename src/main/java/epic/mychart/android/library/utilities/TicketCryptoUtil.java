package epic.mychart.android.library.utilities;

import android.util.Base64;

import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse.TicketEncryptionMethod;

import epic.mychart.android.library.customobjects.MyChartManager;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Puts the ticket in the form the server asked for at login.
 */
public final class TicketCryptoUtil {
    private TicketCryptoUtil() {
    }

    /**
     * No method or NO_ENCRYPTION keeps the ticket as it is. AES128_ENCRYPTION gives the Base64 of
     * the ticket encrypted with AES-128, keyed by the app id.
     */
    public static String encrypt(String ticket, TicketEncryptionMethod method) {
        if (ticket == null || method != TicketEncryptionMethod.AES128_ENCRYPTION) {
            return ticket;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(MyChartManager.getAppId().getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"));
            return Base64.encodeToString(cipher.doFinal(ticket.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
