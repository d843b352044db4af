/*
 * Maps a length unit system to a distance unit: MILES when the system reports imperial, KM
 * otherwise.
 */
package velrato.android.common.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.domain.unitsystem.LengthUnitSystem;

import java.util.Objects;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UnitModule_ProvideDistanceUnitFactory implements Factory {

    public static DistanceUnit provideDistanceUnit(UnitModule instance, LengthUnitSystem lengthUnitSystem) {
        // The module is only checked for null; the choice depends solely on lengthUnitSystem.
        Objects.requireNonNull(instance);
        DistanceUnit distanceUnit;
        // Any system whose isImperial() returns false falls through to KM.
        if (lengthUnitSystem.isImperial()) {
            distanceUnit = DistanceUnit.MILES;
        } else {
            distanceUnit = DistanceUnit.KM;
        }
        // Both branches assign an enum constant, so this check cannot fail.
        Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable @Provides method");
        return distanceUnit;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return provideDistanceUnit(null, null);
    }
}
