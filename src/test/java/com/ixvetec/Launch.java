/*
 * Reads each Home panel by its view id through texts and each list row through rows, printing
 * them. It then renders the window's decor view into an ARGB_8888 bitmap of the same size and
 * compresses that bitmap to PNG.
 */
package com.ixvetec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.ixvetec.activity.Home;
import com.ixvetec.build_1723.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example: runs the program against the forum API stand-in, prints what Home shows and
 * writes target/screens/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends ForumTestCase {

	@Test
	public void start() throws Exception {
		Home home = launchHome();
		System.out.println("== Home, forum " + server.getClass().getSimpleName() + " on loopback");
		System.out.println("title: " + texts(home.findViewById(R.id.title_text)));
		System.out.println("welcome: " + texts(home.findViewById(R.id.anonymous_user_panel)) + texts(home.findViewById(R.id.logged_user_panel)));
		System.out.println("notifications: " + texts(home.findViewById(R.id.notification_bar_panel)));
		System.out.println("notices: " + texts(home.findViewById(R.id.notices_panel)));
		System.out.println("filter: " + texts(home.findViewById(R.id.filter_button)) + texts(home.findViewById(R.id.type_filter_button)));
		ListView list = home.getListView();
		for(View row : rows(list)) {
			System.out.println("row: " + texts(row));
		}
		View root = home.getWindow().getDecorView();
		// The decor view has its laid-out size by now; a zero width or height would make
		// createBitmap throw. The NATIVE graphics mode on the class is what makes draw put real
		// pixels into the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/home.png");
		// mkdirs creates target/screens when it is absent, so the stream can open. PNG is
		// lossless, so the quality of 100 has no effect.
		file.getParentFile().mkdirs();
		try(FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}
}
