/*
 * Plain data holder for one group list row: its URI, name, total and comment counts, and the
 * owning card view.
 */
package com.melralin.ui.views;

final class GroupListItem{

	public int commentCount;
	public int totalCount;

	final GroupListCardView cardView;
    public String listUri;
    public String listName;

	public GroupListItem(GroupListCardView groupListCardView1){
		cardView = groupListCardView1;
	}
}
