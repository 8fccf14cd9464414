/*
 * Runs the whole app once under Robolectric with native graphics. It copies the data folder to
 * target/start-data, serves that copy through StandInServer and runs each line of the SQL file
 * against the app database, all before HomeActivity is built. It then visits the five bottom tabs.
 * For each tab it lets StandInServer idle for about 1.5 s of wall time, prints the texts of all
 * shown TextViews and saves a PNG of the window.
 */
package com.android.incongress.cd.conference;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): serves a copy of the data folder (-Dstart.data, default stubs/data)
 * with the stand-in server, loads the SQL data file (-Dstart.sql) into the app database, launches
 * HomeActivity, prints the visible texts of each tab and writes target/home-tab-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // -Dstart.data picks another folder; relative paths resolve against the working directory.
        Path from = new File(System.getProperty("start.data", "stubs/data")).toPath();
        Path to = new File("target/start-data").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                // Resolving by the relative path keeps the folder layout, and the root itself maps
                // to target/start-data. Existing files are overwritten, but files left from an
                // earlier run that are absent from the source stay.
                Path target = to.resolve(from.relativize(p).toString());
                // Files.walk yields a directory before its entries, so each folder exists before
                // files are copied into it.
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        StandInServer.start(to.toFile());
        // Each line is run as one statement and blank lines are skipped, so every statement must
        // sit on a single line.
        List<String> sql = Files.readAllLines(new File(System.getProperty("start.sql", "stubs/data/conference.sql")).toPath(), StandardCharsets.UTF_8);
        for (String statement : sql) {
            if (!statement.trim().isEmpty()) ConferenceDbUtils.getDatabase().execSQL(statement);
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationBar bar = home.findViewById(R.id.bottom_navigation_bar);
        // Indices 0 to 4 expect a bar with five tabs.
        for (int tab = 0; tab < 5; tab++) {
            bar.selectTab(tab);
            final long until = System.currentTimeMillis() + 1500;
            // The condition turns true 1.5 s after the tab switch, whatever the tab has loaded by
            // then.
            StandInServer.idleUntil(() -> System.currentTimeMillis() > until);
            View window = home.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(window, texts);
            System.out.println("=== tab " + tab + ":" + texts);
            // The bitmap takes the decor view's laid-out size; native graphics mode makes draw
            // produce real pixels for the PNG.
            Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/home-tab-" + tab + ".png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden tabs and their
        // whole subtrees are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each tab's line reads like "=== tab 0: [a] [b]", in view-tree order.
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
