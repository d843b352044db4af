package velrato.android.common.injection.module;

/**
 * Units follow the user's metric settings; see the UnitModule factories.
 */
public class UnitModule {
}
