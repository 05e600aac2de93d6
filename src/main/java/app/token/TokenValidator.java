package app.token;

import android.text.TextUtils;

import app.token.model.TokenInfo;
import app.ui.AppUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Process-wide singleton that decides, from a TokenInfo's creation and expiration times in
 * seconds, whether the token is empty or expires within the next hour.
 */
public final class TokenValidator {
    /**
     * One hour, that is 3600 seconds, of margin added to the current time before it is compared
     * with the token's expiry.
     */
    public static final long TOKEN_TTL_SECONDS = TimeUnit.HOURS.toSeconds(1L);
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static TokenValidator instance;
    public final AppUtils cache;

    public TokenValidator(AppUtils cache) {
        this.cache = cache;
    }

    /**
     * Creates the shared AppUtils with 8 on first use if none exists, then creates the validator
     * with it on the first call; later calls return the same validator.
     */
    public static TokenValidator getInstance() {
        if (AppUtils.instance == null) {
            AppUtils.instance = new AppUtils(8);
        }
        AppUtils appUtils = AppUtils.instance;
        if (instance == null) {
            instance = new TokenValidator(appUtils);
        }
        return instance;
    }

    public final boolean isTokenValid(TokenInfo tokenInfo) {
        // An empty or null token counts as a hit right away, before any timestamp arithmetic.
        if (TextUtils.isEmpty(tokenInfo.token)) {
            return true;
        }
        // Expiry is the creation time plus the expiration value: for example, created at 1000 with
        // 3600 gives 4600.
        long expiryTime = tokenInfo.creationTimestamp + tokenInfo.expirationTimestamp;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long nowTimeSeconds = this.cache.mode == 2 ?
                System.currentTimeMillis() : System.currentTimeMillis();
        // With an expiry of 4600 and a current time of 1000 seconds, 4600 < 1000 + 3600 is false,
        // so the result is false; one second earlier, at 4599, it would be true.
        return expiryTime < timeUnit.toSeconds(nowTimeSeconds) + TOKEN_TTL_SECONDS;
    }
}
