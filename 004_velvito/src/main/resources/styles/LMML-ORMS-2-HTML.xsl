<?xml version="1.0" encoding="UTF-8"?>
<!-- LMML lesson to HTML: the title, then each section with its heading -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/lmml">
    <html><body>
      <h1><xsl:value-of select="@title"/></h1>
      <xsl:apply-templates select="section"/>
    </body></html>
  </xsl:template>
  <xsl:template match="section">
    <a name="{@ident}"/>
    <h2><xsl:value-of select="@label"/>&#160;<xsl:value-of select="@title"/></h2>
    <xsl:copy-of select="node()"/>
  </xsl:template>
</xsl:stylesheet>
