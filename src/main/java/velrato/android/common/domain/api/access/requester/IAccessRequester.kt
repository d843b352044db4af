/*
 * A marker interface with no members; AccessRequester implements it.
 */
package velrato.android.common.domain.api.access.requester

interface IAccessRequester
