<?xml version="1.0" encoding="UTF-8"?>
<!-- QTI material as HTML text: mattext (plain or HTML), matemtext emphasised, matbreak -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>
  <xsl:template match="material"><xsl:apply-templates/></xsl:template>
  <xsl:template match="mattext[@texttype='text/html']"><xsl:value-of select="." disable-output-escaping="yes"/></xsl:template>
  <xsl:template match="mattext"><xsl:value-of select="."/></xsl:template>
  <xsl:template match="matemtext"><b><xsl:value-of select="."/></b></xsl:template>
  <xsl:template match="matbreak"><br/></xsl:template>
  <xsl:template match="*"/>
</xsl:stylesheet>
