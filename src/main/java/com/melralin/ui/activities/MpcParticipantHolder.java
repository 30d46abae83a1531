/*
 * View holder for one member row in a group chat's participant list. createView builds the row and
 * bind refills it for each ConversationMember. bind looks up the member's contact and newest
 * pairing request from the shared model. For a known contact it shows avatar, name, status, and at
 * most one of the retry and add-contact icons; otherwise it shows a blank placeholder row. The
 * position saved in bind is what the click handlers pass to the adapter's activity, so createView
 * must run before bind, and bind before any click.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.invite.InviteHelper;
import com.melralin.model.Contact2;
import com.melralin.model.ConversationMember;
import com.melralin.model.MemberState;
import com.melralin.model.PairingRequest;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.ChatParticipantUtils;
import com.melralin.ui.ParticipantType;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.TriState;

import java.util.List;

final class MpcParticipantHolder implements View.OnClickListener, View.OnLongClickListener, ItemDelegate
{
    /**
     * Gives the row access to the activity for click handling and to the selection state used for
     * the activated look.
     */
    final ParticipantAdapter adapter;
    private AvatarView avatarView;
    private TextView usernameView;
    private TextView statusView;
    private ImageView addContactView;
    private View itemView;
    private ImageView retryKeyExchangeView;
    
    /**
     * Last position passed to bind. Clicks refer to this index, so it must be refreshed each time
     * a recycled view is rebound.
     */
    private int position;
    
    MpcParticipantHolder(ParticipantAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public void bind(Object itemValue, int position) throws ObservableException
    {
        ConversationMember member = (ConversationMember)itemValue;
        
        Contact2 contact = Alaskaki.getAdsModel().getUser(member.userUri);
        
        // While the pairing requests are still pending, prr stays null. The status text and retry
        // check then run without a request.
        ObservableListValue srrv = Alaskaki.getAdsModel().getPairingRequests();
        PairingRequest prr = null;
        if (!srrv.isPending()) {
    		// Pick the most recent pairing request for this member
    		for (final PairingRequest sr2 : (List<PairingRequest>) srrv.get()) {
    			if (member.userUri.equals(sr2.userUri)) {
    				// Only a strictly newer timestamp replaces the pick, so ties keep the first
    				// match. Example: requests stamped 5, 9, 9 select the first one stamped 9.
    				if (prr == null || prr.timestamp < sr2.timestamp) {
    					prr = sr2;
    				}
    			}
    		}
        }
        
        // Only a contact whose status is YES gets the full row; any other status takes the
        // placeholder branch.
        if (contact.status == TriState.YES) { 	    	
	        // Establish the type of this member
	        int type = MpcDetailsActivity.getParticipantType(contact);
	        
	        // Set avatar
	        avatarView.setContent(contact);
	        
	        // Set username
	        usernameView.setText(MessageTextHelper.getDisplayName(contact));
	        
	        // Show the status text for members in key exchange or restricted
	        if (member.state == MemberState.KeyExchange || member.state == MemberState.Restricted) {
	        	statusView.setText(ChatParticipantUtils.getStatusText(member, prr));
	        	statusView.setVisibility(View.VISIBLE);
	        } else {
	        	statusView.setVisibility(View.GONE);
	        }
	        
	        // Check if this is a member we may try to key exchange again
	        if (member.state == MemberState.KeyExchange && ChatParticipantUtils.isRetryable(prr)) {
	        	// The retry icon and the add-contact icon exclude each other: each branch hides
	        	// one of them.
	        	retryKeyExchangeView.setVisibility(View.VISIBLE);
	        	addContactView.setVisibility(View.GONE);
	        } else {
	            retryKeyExchangeView.setVisibility(View.GONE);
	            
		        // check if we should show the add contact button
		        String pin = MessageTextHelper.getFirstRecipient(contact);
		        // The add-contact icon needs both a non-contact member and a first recipient that
		        // InviteHelper accepts as a hex PIN.
		        if (type == ParticipantType.NON_CONTACT && InviteHelper.isHexPin(pin)) {
		        	addContactView.setVisibility(View.VISIBLE);
		        } else {
		        	addContactView.setVisibility(View.GONE);
		        }
	        }
        }
        else {
        	// Set default avatar
        	avatarView.setContent(R.drawable.default_avatar);
        	
        	// Clear username and hide status and icons
        	usernameView.setText("");
        	// Every optional view is hidden explicitly, because a recycled row may still show
        	// icons left over from its previous member.
        	statusView.setVisibility(View.GONE);
        	addContactView.setVisibility(View.GONE);
        	retryKeyExchangeView.setVisibility(View.GONE);
        }
        
        // Update position
        this.position = position;
        
        // Set if this is currently active or not
        itemView.setActivated(adapter.isSelected(member));
    }
    
    @Override
    public void recycle()
    {
    	// Nothing to clean up here
    }

	@Override
	public View createView(LayoutInflater factory, ViewGroup parent)
	{
    	// Create view
        View view = factory.inflate(R.layout.list_item_mpc_participant, parent, false);
    	
        // Set static stuff
    	avatarView = (AvatarView)view.findViewById(R.id.member_photo);
    	usernameView = (TextView)view.findViewById(R.id.member_username);
    	statusView = (TextView)view.findViewById(R.id.member_status);
    	addContactView = (ImageView)view.findViewById(R.id.add_as_contact);
    	retryKeyExchangeView = (ImageView)view.findViewById(R.id.retry_key_exchange);
    	// itemView keeps the row root so bind can set its activated state from the adapter's
    	// selection.
    	itemView = view;

    	// Add listeners
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
		
		return view;
	}

	@Override
	public void onClick(View v)
	{
        // Opens details for the member at the position stored by the last bind.
        MpcDetailsActivity.onParticipantClicked(this.adapter.activity, this.position);
	}

	@Override
	public boolean onLongClick(View v)
	{
        this.adapter.activity.selectParticipant(this.position);
        
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for it.
        return true;
	}
}
