package unnamed;

import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.Map;

import rbak.account.auth0.data.RbUserProfile;

/**
 * Reads user fields from an ID token. If parsing fails, jwt is null, fullName is the empty string,
 * and every other field is null.
 */
public final class IdTokenProfile {
    public final String email;
    public final String language;
    public final String fullName;
    public final String countryOfResidence;
    public final JWT jwt;
    public final String picture;
    public final String userId;

    /**
     * Parse errors are logged and swallowed. A "profile" claim that is present but not valid as
     * RbUserProfile throws DecodeException instead.
     */
    public IdTokenProfile(String idToken) {
        JWT parsedToken = null;
        try {
            parsedToken = new JWT(idToken);
        } catch (Exception ex) {
            Logger.INSTANCE.error(StringConcat.concat("Failed to parse id token ", ex));
        }
        this.jwt = parsedToken;
        RbUserProfile myProfile = null;
        if (parsedToken != null) {
            Map map = parsedToken.c.c;
            if (map != null) {
                DelegateHolder myProfileDelegateHolder = (DelegateHolder) map.get("profile");
                if (myProfileDelegateHolder != null) {
                    SourceDelegate sourceDelegate = myProfileDelegateHolder.delegate;
                    try {
                        // A JSON null profile claim leaves myProfile null rather than failing.
                        Object decoded = sourceDelegate instanceof JsonNullValue ? null : new JsonDecoder((byte) 0).fromJson(sourceDelegate, TypeToken.get(RbUserProfile.class));
                        myProfile = (RbUserProfile) decoded;
                    } catch (JsonSyntaxException e) {
                        throw new DecodeException("Failed to decode claim as RbUserProfile", e);
                    }
                }
            }
        }
        String userId = null;
        // Every profile-derived field is null when the profile claim is absent or JSON null.
        this.userId = myProfile != null ? myProfile.getUserId() : null;
        this.email = claimAsString("email");
        // fullName is "First Last" when both names exist, otherwise whichever one exists,
        // otherwise "". Example: first "Ana" and no last name gives "Ana".
        String name = "";
        if (myProfile != null) {
            String str = myProfile.getFirstName();
            if (str != null) {
                String str2 = myProfile.getLastName();
                if (str2 != null) {
                    str = TextJoiner.join(str, " ", str2);
                }
                name = str;
            } else {
                String str3 = myProfile.getLastName();
                if (str3 != null) {
                    name = str3;
                }
            }
        }
        this.fullName = name;
        this.countryOfResidence = myProfile != null ? myProfile.getCountryOfResidence() : null;
        this.language = myProfile != null ? myProfile.getLanguage() : userId;
        this.picture = claimAsString("picture");
        if (this.jwt != null) {
            // The date claim is read but not used.
            Date date = this.jwt.c.a;
        }
    }

    /**
     * Returns null for a missing token, a missing claim, or a claim whose delegate is not an
     * AttributeValue.
     */
    public final String claimAsString(String claimName) {
        JWT token = this.jwt;
        if (token != null) {
            Map map = token.c.c;
            if (map != null) {
                DelegateHolder delegateHolder = (DelegateHolder) map.get(claimName);
                if (delegateHolder != null) {
                    SourceDelegate sourceDelegate = delegateHolder.delegate;
                    if (sourceDelegate instanceof AttributeValue) {
                        return sourceDelegate.asString();
                    }
                }
            }
        }
        return null;
    }
}
