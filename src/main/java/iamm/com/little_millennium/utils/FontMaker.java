package iamm.com.little_millennium.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.widget.TextView;

/**
 * Gives text views the app's typefaces, each made once from the system's sans-serif family:
 * 2 light, 3 regular, 4 medium.
 */
public class FontMaker {
    private static FontMaker fontMaker;
    private SparseArray<Typeface> typefaces = new SparseArray<>();

    public static FontMaker getInstance(Context context) {
        if (fontMaker == null)
            fontMaker = new FontMaker();
        return fontMaker;
    }

    public void MFont(TextView textView, int type) {
        if (typefaces.get(type) == null)
            typefaces.put(type, Typeface.create(type == 2 ? "sans-serif-light" : type == 4 ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL));
        textView.setTypeface(typefaces.get(type));
    }
}
