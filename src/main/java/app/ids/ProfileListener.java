package app.ids;

import app.model.UserProfile;

/**
 * Told by App when a profile sync ends: the new profile, or the error text (null when unknown).
 */
public interface ProfileListener {
    void onProfileUpdated(UserProfile profile);

    void onProfileError(String error);
}
