/*
 * A key made of three classes for use in hash-based collections; set replaces all three, so an
 * instance can be reused with new values.
 */
package app.util2;

import com.bumptech.glide.util.Util;

public class MultiClassKey {
	private Class firstType;
	private Class secondType;
	private Class thirdType;
	
	public MultiClassKey() {
	}
	
	public MultiClassKey(Class first, Class second, Class third) {
		set(first, second, third);
	}
	
	public void set(Class first, Class second, Class third) {
		firstType = first;
		secondType = second;
		thirdType = third;
	}
	
	/**
	 * The first two classes are compared by calling equals on them and so must be non-null; the
	 * third may be null, and two null thirds count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		
		MultiClassKey that = (MultiClassKey) o;
		
		//noinspection SimplifiableIfStatement
		if (!firstType.equals(that.firstType)) return false;
		if (!secondType.equals(that.secondType)) return false;
		return Util.bothNullOrEqual(thirdType, that.thirdType);
		
	}
	
	@Override
	public int hashCode() {
		// Mixes the same three fields with the multiplier 31, with a null third adding 0, so the
		// hash stays consistent with equals.
		int result = firstType.hashCode();
		result = 31 * result + secondType.hashCode();
		result = 31 * result + (thirdType != null ? thirdType.hashCode() : 0);
		return result;
	}
	
	@Override
	public String toString() {
		return "MultiClassKey{" +
			"first=" + firstType +
			", second=" + secondType +
			'}';
	}
}
