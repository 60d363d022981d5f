/*
 * A source that supplies a double, as read by DoubleParameter.process.
 */
package unnamed;

public interface DoubleValued extends Source {

    public double getValue();

}
