package stubs;

import android.content.Context;

import com.zalvador.whitetiles5s.R;

import java.io.InputStream;

/**
 * Stand-in for the developer's cross-promotion server, which can't be had here: a short list of
 * placeholder games, the main game first, each with the placeholder image as its promo image.
 */
public final class Promo {
    public static final String[] GAMES = {"com.example.tiles", "com.example.piano", "com.example.drums"};

    public static InputStream image(Context context, String game) {
        return context.getResources().openRawResource(R.drawable.ic_launcher);
    }
}
