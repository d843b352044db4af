/*
 * Maps a weight unit system to a weight unit: LBS when isImperial() is true, KG otherwise.
 */
package velrato.android.common.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;

import java.util.Objects;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UnitModule_ProvideWeightUnitFactory implements Factory {

    public static WeightUnit provideWeightUnit(UnitModule instance, WeightUnitSystem weightUnitSystem) {
        Objects.requireNonNull(instance);
        WeightUnit weightUnit;
        // Weight uses its own WeightUnitSystem rather than the length system, so weight and
        // distance units can differ.
        if (weightUnitSystem.isImperial()) {
            weightUnit = WeightUnit.LBS;
        } else {
            weightUnit = WeightUnit.KG;
        }
        // Each branch assigns a constant, so this null check cannot fail.
        Objects.requireNonNull(weightUnit, "Cannot return null from a non-@Nullable @Provides method");
        return weightUnit;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return provideWeightUnit(null, null);
    }
}
