/*
 * Declares an empty class with no members, properties or behavior.
 */
package lt.fenrenor.extension

class TypefaceSpanExtension
