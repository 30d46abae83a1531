package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melralin.BrirotoManager;
import com.melralin.R;
import com.melralin.model.Conversation;
import com.melralin.ui.activities.BrirotoViewerParams;
import com.melralin.util.briroto.BrirotoUiUtils;
import com.briroto.android.a.af;
import com.briroto.android.a.al;
import com.briroto.android.a.j;
import com.briroto.android.a.n;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>A custom ViewGroup that is used to select a user to view in the map viewer.</p>
 */
public class BrirotoUserSelector extends SingleChildViewGroup implements j {
    ImageButton toggleButton;
    BrirotoUserSelectorItem selectedItem;
    BrirotoUserSelectorItem allItem;
    LinearLayout listContainer;
    private ListView listView;
    
    /**
     * Must be set before updateSelectedItem runs with a non-null selectedUserId, because it is
     * dereferenced there. resolveUsers uses the manager's instance instead.
     */
    public n briroto;
    
    final Context context;
    
    BrirotoUserAdapter adapter;
    
    List<BrirotoViewerParams> contacts;
    
    List<al> users;
    
    /** The group used to pick the color of a user */
    Conversation group;
    
    /** Listener for user selection events */
    public UserSelectionListener listener;
    
    /** User ID of the currently selected user (can be null) */
    private String selectedUserId;
    
    public BrirotoUserSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    public BrirotoUserSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    public BrirotoUserSelector(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    /**
     * Inflates into this view. The root, toggle, selected item and all item share clickListener.
     * The adapter is attached to listView only in setContacts.
     */
    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.view_briroto_user_selector, this);
        
        RelativeLayout root2 = (RelativeLayout) root.findViewById(R.id.view_briroto_user_selector_root);
        root2.setOnClickListener(clickListener);
        
        {
            toggleButton = (ImageButton) root.findViewById(R.id.view_briroto_user_selector_toggle);
            toggleButton.setOnClickListener(clickListener);
            toggleButton.setActivated(true);
        }

        selectedItem = (BrirotoUserSelectorItem) root.findViewById(R.id.view_briroto_user_selector_selected);
        selectedItem.setOnClickListener(clickListener);

        {
            listContainer = (LinearLayout) root.findViewById(R.id.view_briroto_user_selector_list_container);

            listView = (ListView) root.findViewById(R.id.view_briroto_user_selector_list);
            adapter = new BrirotoUserAdapter(this, (byte) 0);
            listView.setOnItemClickListener(itemClickListener);
        }

        // The "All" item does not display the duration
        {
            allItem = (BrirotoUserSelectorItem) root.findViewById(R.id.view_briroto_user_selector_all);
            allItem.setType(2);
            allItem.setOnClickListener(clickListener);
        }
    }

    /** Sets the initial list of contacts whose current shares to map. */
    public final void setContacts(final List<BrirotoViewerParams> contacts) {
        // Must be called before refresh(), since resolveUsers reads contacts.size().
        this.contacts = contacts;
        
        resolveUsers();
        
        // Set up the adapter for the list
        listView.setAdapter(adapter);
    }
    
    /** Sets the optional Conversation that owns this user selector. */
    public final void setGroup(final Conversation group) {
        this.group = group;
        
        // Refresh list view
        adapter.notifyDataSetChanged();
    }

    /** Should be called if there is a change in the contacts list. */
    public final void refresh() {
        resolveUsers();
        
        // Refresh the list
        adapter.notifyDataSetChanged();
    }

    /** Resolves the contacts to Briroto users. */
    private void resolveUsers() {
        // Rebuilt on every call. Contacts that resolve to null are dropped, so users can be
        // shorter than contacts.
        users = new ArrayList<>(contacts.size());
        
        final n g = BrirotoManager.getInstance().briroto;
        // Get the corresponding Briroto objects for the usernames
        for (BrirotoViewerParams param : contacts) {
            al user;
            // A non-null w().b(value) selects v().a() instead of v().b(value). updateSelectedItem
            // repeats the same test.
            if (g.w().b(param.value) != null) {
                // This is me!
                user = g.v().a();
            } else {
                user = BrirotoManager.getInstance().briroto.v().b(param.value);
            }
            if (user != null) {
                users.add(user);
            }
        }
        
        // Hide the "view all" item if there is only one user
        if (users.size() == 1)
            {
            // Hidden only for exactly one user; zero users leaves it visible. setSelectedUserId
            // makes it visible again.
            allItem.setVisibility(View.GONE);
            }
        
        // Update displayed item
        updateSelectedItem();
        
        // With more than one user, a displayed user brings the "All" item back
        if (users.size() > 1 && selectedItem.getUser() != null)
            allItem.setVisibility(View.VISIBLE);
    }
    
    /** Updates the displayed selected item, which is either the selected user id or "all" */
    private void updateSelectedItem() {
        // A selected id that resolves wins. An id that resolves to null falls through to the
        // fallback below.
        if (selectedUserId != null) {
            al user;
            if (briroto.w().b(selectedUserId) != null) {
                user =  briroto.v().a();
            } else {
                user =  briroto.v().b(selectedUserId);
            }
            
            if (user != null) {
                final String name = BrirotoUiUtils.findNameFor(user, contacts);
                selectedItem.setColor(BrirotoUiUtils.getDirection(user, name, group));
                selectedItem.setUser(user, name);
                selectedItem.setExpanded(true);
                
                return;
            }
        }
        
        // If there is only one choice and no better one, show it
        if (users.size() == 1)
            {
            final al user = users.get(0);
                final String name = BrirotoUiUtils.findNameFor(user, contacts);
                selectedItem.setColor(BrirotoUiUtils.getDirection(user, name, group));
                selectedItem.setUser(user, name);
                selectedItem.setExpanded(true);
            }
        else {
            // With zero or several users the item shows the type 0 entry; setType also clears its
            // user.
            selectedItem.setType(0);
        }
    }
    
    /** {@link View.OnClickListener} that handles click events for the user selector components */
    private final View.OnClickListener clickListener = new UserSelectorClickListener(this);
    
    /** {@link AdapterView.OnItemClickListener} that handles click events on the list view */
    private final AdapterView.OnItemClickListener itemClickListener = new UserItemClickListener(this);

    /** Sets the currently selected user from an outside source */
    public final void setSelectedUserId(String userId) {
        // A null id always reruns the update. A non-null id reruns it only when it differs from
        // the current one.
        if (userId == null || !userId.equals(selectedUserId)) {
            selectedUserId = userId;
            
            // Update the currently selected item
            updateSelectedItem();
            // Shown after any change, even if resolveUsers hid it for a single user.
            allItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * type picks the event group and code holds bit flags. Within a branch only the first matching
     * flag is handled. Paths that break fall through to the adapter refresh at the end.
     */
    @Override
    public final void a(final n session, final int type, final int code, final Object obj) {
        switch (type) {
            case 1: {
                // For 0x2000, this listens on the user and its ticket and passes the user to
                // session.v().a. The path returns after its own refresh.
                if ((code & 0x2000) != 0) {
                    // Subscribe to the user and its ticket
                    final al user = (al) obj;
                    user.a(this);
                    session.v().a(user);
                    
                    final af ticket = user.f();
                    if (ticket != null) {
                        ticket.a(this);
                    }
                    
                    adapter.notifyDataSetChanged();
                    
                    // Update displayed item
                    updateSelectedItem();
                    return;

                } else if ((code & 0x4000) != 0) {
                    // Unsubscribe from the user and its ticket
                    final al user = (al) obj;
                    // Mirrors the 0x2000 path: listeners come off the user and ticket before
                    // session.v().b. It then breaks to the final refresh.
                    user.b(this);
                    
                    final af ticket = user.f();
                    if (ticket != null) {
                        ticket.b(this);
                    }
                    
                    session.v().b(user);
                    
                } else {
                    // Only 0x8000 refreshes. The name is updated only when the changed user is the
                    // one displayed.
                    if ((code & 0x8000) != 0) {
                        final al user = (al) obj;
                        if (selectedItem.getUser() == user) {
                            // Find name and update the item
                            final String name = BrirotoUiUtils.findNameFor(user, contacts);
                            selectedItem.setUser(user, name);
                        }
                        
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                break;
            }
            case 3: {
                if ((code & 2) != 0) {
                    final al user = (al) obj;
                    // The ticket is listened to only when user.b() is false.
                    if (!user.b()) {
                        final af ticket = user.f();
                        if (ticket != null) {
                            ticket.a(this);
                        }
                    }
                } else if ((code & 4) != 0) {
                    ((af) obj).a(this);
                } else if ((code & 8) != 0) {
                    ((af) obj).b(this);
                }
                // Type 3 never refreshes the adapter.
                return;
            }
            case 4: {
                if ((code & 4) != 0) {
                    ((af) obj).a(this);
                    return;
                }
                // Apart from 4, only flags 0x10 or 0x4000 reach the name update and the final
                // refresh.
                if ((code & 0x10) == 0 && (code & 0x4000) == 0) {
                    return;
                }
                final al user = (al) obj;
                if (selectedItem.getUser() == user) {
                    // Find name and update the item
                    final String name = BrirotoUiUtils.findNameFor(user, contacts);
                    selectedItem.setUser(user, name);
                }
                break;
            }
            // Other event types are ignored.
            default:
                return;
        }
        
        // Refresh entire user adapter
        adapter.notifyDataSetChanged();
    }
}
