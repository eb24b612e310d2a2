package compat;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleHelper {
    /**
     * The first, preferred locale of the list; the default locale for an empty list.
     */
    public static Locale firstLocale(LocaleList list) {
        if (list == null || list.isEmpty()) {
            return Locale.getDefault();
        }
        return list.get(0);
    }
}
