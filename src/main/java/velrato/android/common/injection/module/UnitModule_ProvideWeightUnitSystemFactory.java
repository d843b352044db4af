/*
 * Provides the weight unit system from the app-wide preferences: METRIC when isWeightMetric() is
 * true, IMPERIAL otherwise. get() hands its stored module to the static provideWeightUnitSystem.
 * The module is null-checked, but none of its state is read, so the answer tracks the preference
 * alone.
 */
package velrato.android.common.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;

import java.util.Objects;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UnitModule_ProvideWeightUnitSystemFactory implements Factory {
    public final UnitModule module;

    public UnitModule_ProvideWeightUnitSystemFactory(UnitModule module) {
        this.module = module;
    }

    public static WeightUnitSystem provideWeightUnitSystem(UnitModule instance) {
        Objects.requireNonNull(instance);
        WeightUnitSystem weightUnitSystem;
        // Needs VelratoAppBase to have created its prefs first; the value is read
        // fresh on each call.
        if (VelratoAppBase.getPrefs().isWeightMetric()) {
            weightUnitSystem = WeightUnitSystem.METRIC;
        } else {
            weightUnitSystem = WeightUnitSystem.IMPERIAL;
        }
        // Both branches assign an enum constant, so this check never throws.
        Objects.requireNonNull(weightUnitSystem, "Cannot return null from a non-@Nullable @Provides method");
        return weightUnitSystem;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return provideWeightUnitSystem(module);
    }
}
