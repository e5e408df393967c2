/*
 * Pairs a material with a measured quantity of unit type Q; equality and hashing use both, so the
 * same material in another amount is a different value.
 */
package material;

import java.util.Objects;

import javax.measure.Quantity;

/**
 * An amount of a material.
 */
public final class MaterialMitMessung<Q extends Quantity<Q>> {

	private final Material material;
	private final Quantity<Q> messung;

	private MaterialMitMessung(Material material, Quantity<Q> messung) {
		this.material = material;
		this.messung = messung;
	}

	public static <Q extends Quantity<Q>> MaterialMitMessung<Q> create(Material material, Quantity<Q> messung) {
		return new MaterialMitMessung<>(material, messung);
	}

	public Material getMaterial() {
		return material;
	}

	public Quantity<Q> getMessung() {
		return messung;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof MaterialMitMessung)) return false;
		// The wildcard cast lets measurements of different quantity types be compared without an
		// unchecked cast.
		MaterialMitMessung<?> that = (MaterialMitMessung<?>) o;
		return material.equals(that.material) && messung.equals(that.messung);
	}

	@Override
	public int hashCode() {
		return Objects.hash(material, messung);
	}
}
