/*
 * Parses an ID token string as a JWT and copies user details out of it. The "profile" claim is
 * mapped to an RbUserProfile, which supplies userId, the full name, country of residence and
 * language. Email and picture come from top-level claims via claimAsString. A token that fails to
 * parse is logged through Timber and leaves jwt null, so every field ends up null except fullName,
 * which is empty.
 */
package unnamed;

import com.auth0.android.jwt.JWT;

import java.util.Date;

import timber.log.Timber;

import rbak.account.auth0.data.RbUserProfile;

public final class IdTokenProfile {
    public final String email;
    public final String language;
    public final String fullName;
    public final String countryOfResidence;
    public final JWT jwt;
    public final String picture;
    public final String userId;

    public IdTokenProfile(String idToken) {
        JWT parsedToken = null;
        try {
            parsedToken = new JWT(idToken);
        } catch (Exception ex) {
            Timber.e("Failed to parse id token " + ex);
        }
        this.jwt = parsedToken;
        RbUserProfile myProfile = null;
        if (parsedToken != null) {
            // A missing or JSON null profile claim leaves myProfile null rather than failing.
            myProfile = parsedToken.getClaim("profile").asObject(RbUserProfile.class);
        }
        String userId = null;
        this.userId = myProfile != null ? myProfile.getUserId() : null;
        this.email = claimAsString("email");
        // Joins first and last names with one space when both exist, else uses whichever exists.
        // For example, "Ana" and "Lee" give "Ana Lee", null and "Lee" give "Lee", and two nulls
        // keep the empty string.
        String name = "";
        if (myProfile != null) {
            String firstName = myProfile.getFirstName();
            if (firstName != null) {
                String lastName = myProfile.getLastName();
                if (lastName != null) {
                    firstName = firstName + " " + lastName;
                }
                name = firstName;
            } else {
                String lastName = myProfile.getLastName();
                if (lastName != null) {
                    name = lastName;
                }
            }
        }
        this.fullName = name;
        this.countryOfResidence = myProfile != null ? myProfile.getCountryOfResidence() : null;
        // The local userId is null, so a missing profile leaves language null.
        this.language = myProfile != null ? myProfile.getLanguage() : userId;
        this.picture = claimAsString("picture");
        if (this.jwt != null) {
            // The date claim is read but not used.
            Date date = this.jwt.getExpiresAt();
        }
    }

    /**
     * Returns null for a missing token, or a claim that is missing or not a string.
     */
    public final String claimAsString(String claimName) {
        JWT token = this.jwt;
        if (token != null) {
            return token.getClaim(claimName).asString();
        }
        return null;
    }
}
