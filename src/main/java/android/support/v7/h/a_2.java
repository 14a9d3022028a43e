/*
 * Comparator base for sorted lists that also decides item identity and content equality and
 * receives change callbacks; the three-argument onChanged drops its payload.
 */
package android.support.v7.h;

import java.util.Comparator;

public abstract class a_2<T> implements Comparator<T> {
    public abstract boolean areContentsTheSame(T t, T t2);

    public abstract boolean areItemsTheSame(T t, T t2);

    @Override
    public abstract int compare(T t, T t2);

    public abstract void onChanged(int i, int i2);

    public void onChanged(int i, int i2, Object obj) {
        onChanged(i, i2);
    }
}
