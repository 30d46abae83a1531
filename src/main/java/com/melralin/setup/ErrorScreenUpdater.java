/*
 * Fills SetupErrorActivity's title and description from the current setup error, or calls proceed
 * once the active screen is no longer an error. Each evaluation reads the status that
 * SetupManager.getActiveScreen last stored, through activeScreenSource. It then picks a
 * SetupStateError, maps it to string resources, and records a changed error in the activity and
 * the event tracker.
 */
package com.melralin.setup;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.SetupStateError;
import com.melralin.telemetry.EventTracker;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.UserDataModel;

final class ErrorScreenUpdater extends ObservableMonitor {
    final SetupErrorActivity activity;

    ErrorScreenUpdater(SetupErrorActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        Alaskaki.getInstance();
        UserDataModel adsModel = Alaskaki.getAppModels().userDataModel;
        String title = "";
        String message = "";
        // Any status other than STATE_ERROR, including loading, leaves the error screen; the views
        // and the tracker are left untouched.
        if (Alaskaki.setupManager.activeScreenSource.get().state != SetupState.STATE_ERROR) {
            this.activity.proceed();
            return;
        }
        // This title is kept for errors with no case below, such as UnknownError. Cases that set
        // only a title leave the description empty.
        title = this.activity.getString(R.string.a_problem_has_occurred_in_bbm);
        // While the connection has failed, TemporaryServerError is used regardless of the model's setup
        // state.
        SetupStateError errorState = (Alaskaki.getInstance().isConnectionFailed()
                ? Optional.of(SetupStateError.TemporaryServerError) : adsModel.getSetupState()).or(SetupStateError.UnknownError);
        // Example: the connection is up and the model reports no setup state, so errorState is
        // UnknownError. The default branch then logs it, keeps the generic title and shows an
        // empty description.
        switch (errorState) {
            case FileNotValid:
                title = this.activity.getString(R.string.file_not_valid);
                message = this.activity.getString(R.string.backup_file_is_not_valid);
                break;
            case EmailNotValid:
                title = this.activity.getString(R.string.email_not_valid);
                message = this.activity.getString(R.string.there_is_no_bbm_account_associated_with_this_email_address);
                break;
            case TemporaryServerError:
                title = this.activity.getString(R.string.temporary_server_error);
                message = this.activity.getString(R.string.a_temporary_server_error_has_occurred);
                break;
            case VerifyDeviceTime:
                title = this.activity.getString(R.string.incorrect_device_time);
                message = this.activity.getString(R.string.please_ensure_the_device_time_is_correctly_set);
                break;
            case NoBlackBerryData:
                title = this.activity.getString(R.string.no_blackberry_data);
                message = this.activity.getString(R.string.bbm_is_unable_to_connect_to_the_server);
                break;
            case PermanentServerError:
                title = this.activity.getString(R.string.a_problem_has_occurred_in_bbm);
                break;
            case AttemptingReconnect:
                title = this.activity.getString(R.string.bbm_has_lost_its_connection);
                break;
            case RestartRequired:
                title = this.activity.getString(R.string.a_problem_has_occurred_in_bbm);
                break;
            case Disabled:
                title = this.activity.getString(R.string.unable_to_connect);
                message = this.activity.getString(R.string.you_need_a_data_plan_to_use_bbm);
                break;
            case InvalidSetupState:
                title = this.activity.getString(R.string.a_problem_has_occurred_in_bbm);
                break;
            default:
                BbmLog.logInfo("Default Error title used for error  %s", errorState.name());
                break;
        }
        this.activity.errorView.setText(title);
        this.activity.errorDescriptionView.setText(message);
        // Counts only transitions. Re-evaluating with the same error leaves syncCount alone, while
        // a new error increments it once and becomes the tracker's sessionState.
        if (this.activity.setupStateError != errorState) {
            this.activity.setupStateError = errorState;
            EventTracker eventTracker = Alaskaki.getEventTracker();
            SetupStateError setupStateError = this.activity.setupStateError;
            eventTracker.syncCount++;
            eventTracker.sessionState = setupStateError;
        }
    }
}
