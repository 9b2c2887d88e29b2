/*
 * Static wrapper over one SharedPreferences file, which must be opened with init before any other
 * call. get and put choose the typed method from the runtime class of the value, and Double is
 * stored and read back as a string. Every write goes through EditorCommitter, which prefers apply
 * and falls back to commit.
 */
package cn.dalberex.feparks.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class SpHelper {

  private static SharedPreferences preferences;

  public static void init(Context context, String fileName) {
    // Calling init again replaces the file used by every later get, put and remove.
    preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
  }

  /**
   * The type of defValue decides which getter is used. A null or unsupported default returns null,
   * so callers casting the result must pass a typed default.
   */
  public static Object get(String key, Object defValue) {
    if (defValue instanceof String) {
      return preferences.getString(key, (String) defValue);
    } else if (defValue instanceof Integer) {
      return preferences.getInt(key, (Integer) defValue);
    } else if (defValue instanceof Boolean) {
      return preferences.getBoolean(key, (Boolean) defValue);
    } else if (defValue instanceof Float) {
      return preferences.getFloat(key, (Float) defValue);
    } else if (defValue instanceof Long) {
      return preferences.getLong(key, (Long) defValue);
    } else if (defValue instanceof Double) {
      // A Double is stored by put as its toString text, so it is read as a string and parsed back
      // here.
      return Double.valueOf(preferences.getString(key, defValue.toString()));
    }
    return null;
  }

  public static void remove(String key) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.remove(key);
    EditorCommitter.apply(editor);
  }

  public static void put(String key, Object value) {
    SharedPreferences.Editor editor = preferences.edit();
    // A null value writes nothing, but the editor is still applied.
    if (value != null) {
      if (value instanceof String) {
        editor.putString(key, (String) value);
      } else if (value instanceof Integer) {
        editor.putInt(key, (Integer) value);
      } else if (value instanceof Boolean) {
        editor.putBoolean(key, (Boolean) value);
      } else if (value instanceof Float) {
        editor.putFloat(key, (Float) value);
      } else if (value instanceof Long) {
        editor.putLong(key, (Long) value);
      } else {
        // Types without their own putter, Double among them, are stored as their toString text.
        editor.putString(key, value.toString());
      }
    }
    EditorCommitter.apply(editor);
  }

  // 优先通过反射调用 apply()，不可用时退回 commit()
  private static class EditorCommitter {
    /**
     * The lookup runs once, when the class is initialised. After that each write either invokes
     * the cached method or falls back to commit.
     */
    private static final Method applyMethod = findApplyMethod();


    public static void apply(SharedPreferences.Editor editor) {
      try {
        if (applyMethod != null) {
          // apply writes asynchronously. If invoking it throws, the exception is swallowed and the
          // blocking commit below runs instead.
          applyMethod.invoke(editor);
          return;
        }
      } catch (Exception e) {
      }

      editor.commit();
    }

    private static Method findApplyMethod() {
      try {
        return SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
      } catch (NoSuchMethodException e) {
        return null;
      }
    }
  }
}
