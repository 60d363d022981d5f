/*
 * Checks that getElementContent drops comments and keeps text and markup, spaced as
 * elementToString writes it, e.g. "<i >".
 */
package velvito.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import velvito.community.reiss.Items;

class XMLComponentTest {

	@Test
	void elementContentIsItsTextAndMarkupWithoutComments() throws Exception {
		assertEquals("Who wrote <i > Wealth</i> ?", // elementToString's spacing
				XMLComponent.getElementContent(Items.element("<mat>Who wrote <i>Wealth</i><!-- note -->?</mat>")));
	}
}
