/*
 * Maps a length unit system to a velocity unit: MPH when isImperial() is true, KPH otherwise.
 */
package velrato.android.common.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.domain.unitsystem.LengthUnitSystem;

import java.util.Objects;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UnitModule_ProvideVelocityUnitFactory implements Factory {

    public static VelocityUnit provideVelocityUnit(UnitModule instance, LengthUnitSystem lengthUnitSystem) {
        // Only the module's non-nullness is checked; its fields play no part in the result.
        Objects.requireNonNull(instance);
        VelocityUnit velocityUnit;
        // Velocity follows the length system, not a separate setting, so an imperial length system
        // yields both MILES for distance and MPH for speed.
        if (lengthUnitSystem.isImperial()) {
            velocityUnit = VelocityUnit.MPH;
        } else {
            velocityUnit = VelocityUnit.KPH;
        }
        Objects.requireNonNull(velocityUnit, "Cannot return null from a non-@Nullable @Provides method");
        return velocityUnit;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return provideVelocityUnit(null, null);
    }
}
