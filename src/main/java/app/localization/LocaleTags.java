/*
 * Holds constant locale tag tables and one boolean flag. regionLocaleTags and shortLanguageTags
 * use lowercase hyphenated tags, while bcp47LocaleTags uses mixed-case forms such as zh-Hant and
 * pt-BR.
 */
package app.localization;

public abstract class LocaleTags {

    /**
     * Order is kept as written, with longer tags such as ca-fr and mx-es listed before the shorter
     * ca and es.
     */
    public static final String[] regionLocaleTags = new String[]{
            "zh-tw",
            "zh-hk",
            "zh-cn",
            "ja",
            "ko",
            "nl",
            "de",
            "ca-fr",
            "ca",
            "fr",
            "mx-es",
            "mx-en",
            "es",
    };

    public static final Boolean enabledFlag = true;


    public static final String[] bcp47LocaleTags = new String[]{
            "es-MX",
            "zh-Hant",
            "zh-Hans",
            "pt-BR",
            "ja",
            "ko",
            "de",
            "es",
            "nl",
            "ca-FR",
            "ca",
            "fr",
            "en",
    };

    public static final String[] shortLanguageTags = new String[]{
            "zh-tw",
            "zh-cn",
            "ja",
            "ko",
            "nl",
            "de",
            "fr",
            "es",
            "pt",
    };
}
