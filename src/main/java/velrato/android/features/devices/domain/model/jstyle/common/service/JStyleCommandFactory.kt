package velrato.android.features.devices.domain.model.jstyle.common.service

/**
 * The base of a JStyle device's factory of intents for its service.
 */
abstract class JStyleCommandFactory
