/*
 * Contract that lets item components have their response processing triggered.
 */
package velvito.xml.qti;

public interface QTIComponent {
	public void doResprocessing();
}
