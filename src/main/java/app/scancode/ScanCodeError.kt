/*
 * Known reasons a code scan can fail.
 */
package app.scancode

enum class ScanCodeError {
	CODE_NOT_FOUND,
	FEATURE_NOT_ALLOWED,
	USER_NOT_IN_EVENT;
}
