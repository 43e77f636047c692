package apps.webmazix.zetalents_new.all;

import java.lang.reflect.Field;

import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;

/**
 * Each Robolectric test gets a new application, but the app's static singletons outlive it:
 * this drops them so that a test starts with no stored login.
 */
public class AppTestSupport {

    public static void resetApp() {
        clear(MyAppPreference.class, "mInstance", "mPreferences", "mEditor");
    }

    private static void clear(Class<?> type, String... fields) {
        try {
            for (String name : fields) {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
