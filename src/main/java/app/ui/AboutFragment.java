/*
 * Shows a label and a description in the about_fragment layout. newInstance stores both strings as
 * arguments, onCreate copies them into the public fields, and onCreateView writes the fields into
 * the aboutLabel and aboutText views. The fields are therefore only filled once onCreate has run
 * before the view is built.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import video.gideo.bostonupc.R;

public class AboutFragment extends Fragment {
    public String label = "";
    public String description = "";

    /**
     * Both values travel in a Bundle under "label" and "description"; onCreate reads the same keys
     * back.
     */
    public static AboutFragment newInstance(String label, String description) {
        AboutFragment fragment = new AboutFragment();
        Bundle argBundle = new Bundle();
        argBundle.putString("label", label);
        argBundle.putString("description", description);
        fragment.setArguments(argBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields keep their empty-string defaults.
        if (this.mArguments != null) {
            // A key missing from the Bundle makes getString return null, which replaces the
            // empty-string default.
            this.label = this.mArguments.getString("label");
            this.description = this.mArguments.getString("description");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached to the container, because the fragment framework adds
        // the returned view itself.
        View v = inflater.inflate(R.layout.about_fragment, container, false);
        ((TextView) v.findViewById(R.id.aboutLabel)).setText(this.label);
        ((TextView) v.findViewById(R.id.aboutText)).setText(this.description);
        return v;
    }
}
