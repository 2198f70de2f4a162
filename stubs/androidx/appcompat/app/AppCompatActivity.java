// Stand-in for androidx.appcompat AppCompatActivity: a framework Activity whose toolbar is its action bar.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /**
     * The framework bar over the toolbar delivers the home arrow as android.R.id.home and shows
     * the options menu.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
