package biometrics

import android.content.Context
import androidx.biometric.BiometricManager

/**
 * Whether the device can authenticate with biometrics; SecuritySettingsFragment shows its
 * biometrics toggle only then.
 */
object BiometricHelper {
    fun isAvailable(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
            BiometricManager.BIOMETRIC_SUCCESS
}
