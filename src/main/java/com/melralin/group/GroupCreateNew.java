/*
 * Builds a groupCreateNew request. The package-private constructor sets the allowNonAdminToInvite
 * flag and the name. Each with method adds one optional parameter and returns this, so the calls
 * can be chained.
 */
package com.melralin.group;

public final class GroupCreateNew extends GroupRequest {

  GroupCreateNew(boolean allowNonAdminsToInvite, String name) {
    super("groupCreateNew");
    this.putParameter("allowNonAdminToInvite", allowNonAdminsToInvite);
    this.putParameter("name", name);
  }

  public final GroupCreateNew withCookie(String cookie) {
    this.putParameter("cookie", cookie);
    return this;
  }

  public final GroupCreateNew withCustomIcon(String customIcon) {
    this.putParameter("customIcon", customIcon);
    return this;
  }

  public final GroupCreateNew withDescription(String description) {
    this.putParameter("description", description);
    return this;
  }

  /**
   * The icon number is sent as its decimal string, so 42 is stored as "42", while booleans such as
   * isProtected go in as Boolean values through putParameter.
   */
  public final GroupCreateNew withIcon(long icon) {
    this.putParameter("icon", Long.toString(icon));
    return this;
  }

  public final GroupCreateNew withProtected(boolean isProtected) {
    this.putParameter("isProtected", isProtected);
    return this;
  }

  public final GroupCreateNew withLocalizedGeneralDiscussionConversationName(String name) {
    this.putParameter("localizedGeneralDiscussionConversationName", name);
    return this;
  }

  public final GroupCreateNew withPassphrase(String passphrase) {
    this.putParameter("passphrase", passphrase);
    return this;
  }
}
