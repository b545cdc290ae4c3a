package com.fenvilin.showlive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): the backend stand-in, then MyApp and the launcher activity of the manifest,
 * as the phone would start them. Prints the activity shown and its view tree, and writes a screenshot where
 * the machine can. Not a test: run it with {@code mvn test -Dtest=StartApp}, steps in {@code -Dsteps=...}:
 * {@code wait:SECONDS}, {@code tap:ID_OR_TEXT}, {@code type:ID=TEXT}, {@code sms:ID=PHONE} (types the code the
 * backend last sent to that phone number), {@code back}, {@code deny} (refuse the next permission requests),
 * separated by {@code ;}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Phone phone = new Phone();
        System.out.println("application: " + Phone.app().getClass().getName());
        phone.launch();
        phone.run(0); // a frame, which lays out the splash screen before it is drawn
        show(phone, "target/screenshot-start.png");
        phone.run(8);
        steps(phone, System.getProperty("steps", ""));
        phone.run(2);
        show(phone, System.getProperty("screenshot", "target/screenshot.png"));
        Backend.stop();
    }

    /** Runs the steps, separated by ';', on the phone, as the user's input. */
    static void steps(Phone phone, String steps) {
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("step: " + step);
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("wait:")) {
                phone.run(Double.parseDouble(arg));
            } else if (step.startsWith("tap:")) {
                phone.tap(arg);
            } else if (step.startsWith("type:")) {
                phone.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("sms:")) {
                // The user reads the SMS the backend last sent to that phone number and types its code.
                String number = arg.substring(arg.indexOf('=') + 1);
                String code = Backend.server.store.lastCode(null, number);
                if (code == null) {
                    throw new IllegalStateException("no SMS code sent to " + number);
                }
                phone.type(arg.substring(0, arg.indexOf('=')), code);
            } else if (step.equals("back")) {
                phone.back();
            } else if (step.equals("deny")) {
                phone.allowPermissions = false;
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            phone.run(1);
        }
    }

    /** Prints the activity shown and its windows' view trees, and writes a screenshot where the machine can. */
    private static void show(Phone phone, String file) {
        Activity shown = phone.current();
        System.out.println("activity shown: " + (shown == null ? "none (the app has ended)" : shown.getClass().getName()));
        System.out.println("activities open: " + phone.stack());
        for (View root : phone.roots()) {
            System.out.println("window " + root.getClass().getSimpleName() + ":");
            System.out.print(Phone.tree(root));
        }
        if (shown != null) {
            screenshot(shown.getWindow().getDecorView(), file);
        }
    }

    private static void screenshot(View view, String file) {
        File out = new File(file).getAbsoluteFile();
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            out.getParentFile().mkdirs();
            try (FileOutputStream f = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
            }
            System.out.println("screenshot: " + out);
        } catch (Throwable t) {
            System.out.println("no screenshot on this machine: " + t);
        }
    }
}
