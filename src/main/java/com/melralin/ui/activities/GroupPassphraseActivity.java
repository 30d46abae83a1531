/*
 * Shows a group's passphrase, with a copy button, under the group toolbar. onCreate binds the
 * passphrase views and points the toolbar at the inherited groupUri. sessionListener and the
 * toolbar header refresher run only between onResume and onPause, so updates reach the views only
 * while the screen is in front.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.main.groups.GroupsMainToolbar;
import com.melralin.group.GroupRepository;

public class GroupPassphraseActivity extends GroupActivity {

    protected GroupRepository service;
    TextView passphraseText;
    TextView autoPassphraseText;
    View passphraseContainer;
    private Button copyButton;
    private GroupsMainToolbar toolbar;

    /**
     * Built with this activity and attached to the copy button in onCreate.
     */
    private final View.OnClickListener copyClickListener = new CopyPassphraseClickListener(this);

    private final ObservableMonitor sessionListener = new PassphraseUpdater(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	service = Alaskaki.getPresenceModel();
        setContentView(R.layout.activity_group_passphrase);

        passphraseText = (TextView) findViewById(R.id.group_passphrase);
        autoPassphraseText = (TextView) findViewById(R.id.group_autopassphrase);
        passphraseContainer = findViewById(R.id.group_passphrase_container);

        // "Copy" button for the passphrase
        copyButton = (Button) findViewById(R.id.group_passphrase_copy);
        copyButton.setOnClickListener(copyClickListener);

        toolbar = (GroupsMainToolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");
        toolbar.setGroupUri(groupUri);
    }

    @Override
    protected void onPause() {
        // Both updaters stop before super.onPause, the reverse of onResume, which starts them
        // after super.onResume.
        sessionListener.stop();
        toolbar.headerRefresher.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
            super.onResume();
            sessionListener.start();
            toolbar.headerRefresher.start();
    }

}
