/*
 * Value object for the user's details, with flags for which parts loaded and an error code. Each
 * constructor starts every field from the same empty defaults, then fills it from platform state
 * objects or from an error code. isComplete needs all three load flags, and equals and hashCode
 * use every field.
 */
package com.melralin.messages;

import com.zennonix.ap.PlatformIds;
import com.melralin.NetworkErrorCode;
import com.melralin.util.StringUtils;

public final class UserState {

  /**
   * Public String fields start empty; equals and hashCode call methods on them, so they must not
   * be null.
   */
  public String pin;
  public String username;
  public String token;
  public String nickname;
  public String ecoId;
  public String screenName;
  public String firstName;
  public String lastName;
  /**
   * The private load flags are written only by the constructors and read by isComplete, equals and
   * hashCode.
   */
  private boolean bbidLoaded;
  public boolean tokenLoaded;
  private boolean pinLoaded;
  public boolean hasError;
  public NetworkErrorCode error;

  public UserState() {

    this.pin = "";
    this.username = "";
    this.token = "";
    this.nickname = "";
    this.ecoId = "";
    this.screenName = "";
    this.firstName = "";
    this.lastName = "";
    this.bbidLoaded = false;
    this.tokenLoaded = false;
    this.pinLoaded = false;
    this.hasError = false;
    this.error = NetworkErrorCode.NoError;

  }

  public UserState(PlatformIds.BbidPropertiesState bbidState, PlatformIds.BbmTokenState tokenState,
      PlatformIds.PinState pinState) {

    this.pin = "";
    this.username = "";
    this.token = "";
    this.nickname = "";
    this.ecoId = "";
    this.screenName = "";
    this.firstName = "";
    this.lastName = "";
    this.bbidLoaded = false;
    this.tokenLoaded = false;
    this.pinLoaded = false;
    this.hasError = false;
    this.error = NetworkErrorCode.NoError;

    // A null state object leaves its fields at the empty defaults and its flag false. A present
    // one copies its values even when its getter state is not GET_SUCCESS, so data can be set
    // while the flag stays false.
    if (bbidState != null) {

      this.username = StringUtils.nullToEmpty(bbidState.username);
      this.ecoId = StringUtils.nullToEmpty(bbidState.ecoid);
      this.screenName = StringUtils.nullToEmpty(bbidState.screenname);
      this.firstName = StringUtils.nullToEmpty(bbidState.firstname);
      this.lastName = StringUtils.nullToEmpty(bbidState.lastname);
      // Only GET_SUCCESS counts as loaded; any other getter state leaves the flag false.
      this.bbidLoaded = bbidState.getter_state == PlatformIds.GETTER_STATE.GET_SUCCESS;

    } else {

      this.bbidLoaded = false;

    }

    if (tokenState != null) {

      this.token = StringUtils.nullToEmpty(tokenState.value);
      this.tokenLoaded = tokenState.getter_state == PlatformIds.GETTER_STATE.GET_SUCCESS;

    } else {

      this.tokenLoaded = false;

    }

    if (pinState != null) {

      this.pin = StringUtils.nullToEmpty(pinState.pin);
      this.pinLoaded =
          pinState.getter_state == PlatformIds.GETTER_STATE.GET_SUCCESS ? true : false;

    } else {

      this.pinLoaded = false;

    }
  }

  /**
   * Builds an empty state carrying the given error; hasError is true for any code other than
   * NoError, so UserState(NoError) equals new UserState().
   */
  UserState(NetworkErrorCode error) {

    this.pin = "";
    this.username = "";
    this.token = "";
    this.nickname = "";
    this.ecoId = "";
    this.screenName = "";
    this.firstName = "";
    this.lastName = "";
    this.bbidLoaded = false;
    this.tokenLoaded = false;
    this.pinLoaded = false;
    this.hasError = false;
    this.error = NetworkErrorCode.NoError;

    this.hasError = NetworkErrorCode.NoError != error;
    this.error = error;

  }

    /**
     * True only when the profile, token and pin all loaded; hasError is not consulted, so a
     * complete state can still carry an error.
     */
    public final boolean isComplete() {
        return this.bbidLoaded && this.tokenLoaded && this.pinLoaded;
    }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    UserState userState = (UserState) o;

    if (hasError != userState.hasError) return false;
    if (error != userState.error) return false;
    if (pinLoaded != userState.pinLoaded) return false;
    if (bbidLoaded != userState.bbidLoaded) return false;
    if (tokenLoaded != userState.tokenLoaded) return false;
    if (!username.equals(userState.username)) return false;
    if (!screenName.equals(userState.screenName)) return false;
    if (!ecoId.equals(userState.ecoId)) return false;
    if (!firstName.equals(userState.firstName)) return false;
    if (!lastName.equals(userState.lastName)) return false;
    if (!pin.equals(userState.pin)) return false;
    if (!token.equals(userState.token)) return false;
    if (!nickname.equals(userState.nickname)) return false;

    return true;
  }

  /**
   * Folds the same fields that equals compares with the multiplier 31, so equal states hash alike.
   */
  @Override
  public final int hashCode() {
    int result = pin.hashCode();
    result = 31 * result + username.hashCode();
    result = 31 * result + token.hashCode();
    result = 31 * result + nickname.hashCode();
    result = 31 * result + ecoId.hashCode();
    result = 31 * result + screenName.hashCode();
    result = 31 * result + firstName.hashCode();
    result = 31 * result + lastName.hashCode();
    result = 31 * result + (bbidLoaded ? 1 : 0);
    result = 31 * result + (tokenLoaded ? 1 : 0);
    result = 31 * result + (pinLoaded ? 1 : 0);
    result = 31 * result + (hasError ? 1 : 0);
    result = 31 * result + error.hashCode();
    return result;
  }
}
