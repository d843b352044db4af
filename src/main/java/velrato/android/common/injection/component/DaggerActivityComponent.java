/*
 * Builds the objects for WebPageActivity and TelveMexActivity by hand with new and field
 * assignment, taking app-wide objects from the parent ApplicationComponent. CommonInjector fills
 * the builder's public fields and calls build(), which checks both; the component keeps them for
 * the inject calls. The helpers make a fresh ExternalActionHandler or UserDetails on every call.
 * Two fields share an object only when one local variable is assigned to both.
 */
package velrato.android.common.injection.component;

import android.app.Activity;
import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper;
import velrato.android.common.presentation.navigation.ExternalActionHandler;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.common.data.iab.IabInteractor;
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper;
import velrato.android.common.domain.sync.worker.SyncWorkerManager;
import velrato.android.common.presentation.screen.pro.pricing.model.BecomeProInteractor;
import velrato.android.common.presentation.screen.pro.pricing.model.ProIabInteractor;
import velrato.android.common.presentation.screen.pro.pricing.presenter.TelveMexPresenter;
import velrato.android.common.presentation.screen.pro.pricing.view.TelveMexActivity;
import velrato.android.common.presentation.screen.webpage.presenter.WebPagePresenter;
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity;

import java.util.Objects;

/**
 * Injects the common layer's activities from a parent ApplicationComponent and the activity itself.
 */
@DaggerGenerated
public final class DaggerActivityComponent {

    public static final class Builder {

      /**
       * Stays null until it is set; build() then throws IllegalStateException naming the missing
       * type.
       */
      public ApplicationComponent applicationComponent;

      /**
       * Only WebPageActivity's PermissionRequester uses it, yet build() requires it whichever
       * activity is injected.
       */
      public Activity activity;

      public ActivityComponent build() {
        Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(applicationComponent, activity);
      }
    }

    public static final class ActivityComponentImpl implements ActivityComponent {

      public final ApplicationComponent applicationComponent;

      public final Activity activity;

      public ActivityComponentImpl(ApplicationComponent applicationComponentParam, Activity activityParam) {
        this.applicationComponent = applicationComponentParam;
        this.activity = activityParam;
      }

      private ExternalActionHandler externalActionHandler() {
        ExternalActionHandler handler = new ExternalActionHandler();
        Context context = applicationComponent.getApplicationContext();
        // Throws NullPointerException with this message if the parent returns null, so the failure
        // comes at injection rather than later.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        handler.context = context;
        handler.analyticsInteractor = new AnalyticsInteractor();
        return handler;
      }

      private UserDetails userDetails() {
        UserDetails userDetails = new UserDetails();
        Context context = applicationComponent.getDefaultContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        userDetails.context = context;
        userDetails.resourceRetriever = applicationComponent.getResourceRetriever();
        return userDetails;
      }

      @Override
      public void inject(TelveMexActivity telveMexActivity) {
        // One BecomeProInteractor is shared, because proIabInteractor and the presenter both hold
        // this same instance.
        BecomeProInteractor becomeProInteractor = new BecomeProInteractor();
        becomeProInteractor.iabPaymentDataMapper = new IABPaymentDataMapper();
        // Given the application context rather than the activity.
        SyncWorkerManager syncWorkerManager = new SyncWorkerManager();
        syncWorkerManager.context = applicationComponent.getApplicationContext();
        becomeProInteractor.syncWorkerManager = syncWorkerManager;
        // userDetails() is called three times here, so the two interactors and the presenter each
        // get their own UserDetails.
        becomeProInteractor.userDetails = userDetails();
        becomeProInteractor.analyticsInteractor = new AnalyticsInteractor();
        ProIabInteractor proIabInteractor = new ProIabInteractor();
        proIabInteractor.iabInteractor = new IabInteractor();
        proIabInteractor.userDetails = userDetails();
        proIabInteractor.becomeProInteractor = becomeProInteractor;
        TelveMexPresenter presenter = new TelveMexPresenter();
        presenter.userDetails = userDetails();
        presenter.proIabInteractor = proIabInteractor;
        presenter.becomeProInteractor = becomeProInteractor;
        // Each holder gets its own AnalyticsInteractor.
        presenter.analyticsInteractor = new AnalyticsInteractor();
        telveMexActivity.presenter = presenter;
      }

      @Override
      public void inject(WebPageActivity webPageActivity) {
        PermissionRequester permissionRequester = new PermissionRequester();
        // The builder's activity, so permission requests go through the activity being injected.
        permissionRequester.activity = activity;
        webPageActivity.permissionRequester = permissionRequester;
        webPageActivity.keyboardHelper = new AdjustResizeKeyboardHelper();
        WebPagePresenter presenter = new WebPagePresenter();
        // Follows the same steps as userDetails(), written out here.
        UserDetails userDetails = new UserDetails();
        Context context = applicationComponent.getDefaultContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        userDetails.context = context;
        userDetails.resourceRetriever = applicationComponent.getResourceRetriever();
        presenter.userDetails = userDetails;
        // Two calls make two handlers, so the presenter's and the activity's externalActionHandler
        // are different objects.
        presenter.externalActionHandler = externalActionHandler();
        presenter.analyticsInteractor = new AnalyticsInteractor();
        webPageActivity.presenter = presenter;
        webPageActivity.externalActionHandler = externalActionHandler();
      }
    }
}
