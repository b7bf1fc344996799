/*
 * Names a map from integer keys to EnergyPrice records; JvmName fixes the generated JVM class
 * name.
 */
@file:JvmName("EnergyPriceKt")

package lt.solvilor.app.data

public typealias EnergyPriceMap = Map<Int, EnergyPrice>
