/*
 * Provides the length unit system from the app-wide preferences: METRIC when isLengthMetric() is
 * true, IMPERIAL otherwise. get() passes its stored module to the static provideLengthUnitSystem,
 * which does the work. The module is only null-checked; none of its state is read, so the result
 * follows the preference alone.
 */
package velrato.android.common.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.unitsystem.LengthUnitSystem;

import java.util.Objects;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UnitModule_ProvideLengthUnitSystemFactory implements Factory {
    public final UnitModule module;

    public UnitModule_ProvideLengthUnitSystemFactory(UnitModule module) {
        this.module = module;
    }

    public static LengthUnitSystem provideLengthUnitSystem(UnitModule instance) {
        Objects.requireNonNull(instance);
        LengthUnitSystem lengthUnitSystem;
        // Depends on VelratoAppBase having created its prefs; the
        // preference is read on every call, not cached.
        if (VelratoAppBase.getPrefs().isLengthMetric()) {
            lengthUnitSystem = LengthUnitSystem.METRIC;
        } else {
            lengthUnitSystem = LengthUnitSystem.IMPERIAL;
        }
        // Both branches assign an enum constant, so this check never throws.
        Objects.requireNonNull(lengthUnitSystem, "Cannot return null from a non-@Nullable @Provides method");
        return lengthUnitSystem;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return provideLengthUnitSystem(module);
    }
}
