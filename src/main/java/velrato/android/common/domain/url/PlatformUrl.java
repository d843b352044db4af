/*
 * Gives the base address for platform requests, preferring a non-empty dev.base_url pref over the
 * app's string resource.
 */
package velrato.android.common.domain.url;

import javax.inject.Inject;

import velrato.android.common.VelratoAppBase;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/**
 * The address of the platform that the app talks to. The "dev.base_url" setting, when set,
 * points it elsewhere (a test server on this machine).
 */
public class PlatformUrl {

    /**
     * The field is public so that field injection can set it. getBaseUrl only uses it when the
     * pref is unset or empty.
     */
    @Inject
    public ResourceRetriever resourceRetriever;

    @Inject
    public PlatformUrl() {
    }

    public String getBaseUrl() {
        String devBaseUrl = VelratoAppBase.getPrefs().getString("dev.base_url");
        // The pref value is returned exactly as stored; a trailing slash is not trimmed.
        if (devBaseUrl != null && !devBaseUrl.isEmpty()) {
            return devBaseUrl;
        }
        return resourceRetriever.getString(R.string.platform_base_url);
    }
}
