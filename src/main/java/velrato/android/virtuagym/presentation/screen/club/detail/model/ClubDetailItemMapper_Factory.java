/*
 * Dagger-generated Factory for ClubDetailItemMapper, bound without qualifier or scope as its empty
 * metadata annotations show, and called by the component through get().
 */
package velrato.android.virtuagym.presentation.screen.club.detail.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ClubDetailItemMapper_Factory implements Factory<ClubDetailItemMapper> {
    @Override
    public final ClubDetailItemMapper get() {
        throw null;
    }
}
