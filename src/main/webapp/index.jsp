<%@ page contentType="text/html" import="java.awt.Color,java.awt.geom.Ellipse2D,java.awt.geom.Rectangle2D,java.sql.*,java.util.*,com.nortatix.graphics.IndirectAnnotatedPaint" %>
<%@ taglib uri="/WEB-INF/chart.tld" prefix="chart" %>
<%@ taglib uri="/WEB-INF/graphics.tld" prefix="graphics" %>
<html>
<head><title>nortatix tags</title></head>
<body>
<h1>nortatix tags</h1>

<h2>Chart from an inline xml body</h2>
<chart:data id="xmldata">
<chart:xml>
<chart>
	<data>
		<column id="Sales" type="value" datatype="DOUBLE" values="3 5 2 4"/>
		<column id="Quarter" type="label" datatype="TEXT" values="Q1 Q2 Q3 Q4"/>
	</data>
	<attributes charttype="bar">
		<image width="320" height="200"/>
	</attributes>
</chart>
</chart:xml>
</chart:data>
<chart:image id="xmlchart" dataId="xmldata" width="320" height="200" alt="Sales by quarter"/>

<h2>Chart from a list (the labels) and xml (the values)</h2>
<%
	List quarters = Arrays.asList(new String[] { "Q1", "Q2", "Q3", "Q4" });
%>
<chart:data id="listdata">
<chart:xml>
	<data>
		<column id="Costs" type="value" datatype="DOUBLE" values="2 3 1.5 2.5"/>
	</data>
</chart:xml>
<chart:list id="Quarter" type="label" value="<%= quarters %>"/>
</chart:data>
<chart:image id="listchart" dataId="listdata" chartType="bar" width="240" height="160" alt="Costs"/>

<h2>Chart from a sql ResultSet</h2>
<%
	Class.forName("org.h2.Driver");
	Connection connection = DriverManager.getConnection("jdbc:h2:mem:");
	Statement statement = connection.createStatement();
	statement.execute("create table visits (weekday varchar(3), visits double)");
	statement.execute("insert into visits values ('Mon', 12), ('Tue', 18), ('Wed', 9), ('Thu', 15), ('Fri', 21)");
	ResultSet visits = statement.executeQuery("select weekday, visits from visits");
%>
<chart:data id="sqldata">
<chart:sql rs="<%= visits %>"><data>
	<column id="visits" type="value"/>
	<column id="weekday" type="label"/>
</data></chart:sql>
</chart:data>
<% connection.close(); %>
<chart:image id="sqlchart" dataId="sqldata" chartType="bar" width="300" height="180" alt="Visits by day"/>

<h2>Chart from an xml url, as PNG and as SVG</h2>
<chart:data id="urldata">
<chart:xml url="chartdata.xml">
</chart:xml>
</chart:data>
<chart:image id="urlchart" dataId="urldata" chartType="bar" width="240" height="160" alt="Profit"/>
<chart:image id="svgchart" dataId="urldata" chartType="bar" imageType="image/svg-xml" width="240" height="160"/>

<h2>Drawing with an image map</h2>
<graphics:image id="drawing" width="200" height="120" bgPaint="white" alt="Drawing">
<%
	nortatix_graphics.setPaint(Color.blue);
	nortatix_graphics.fill(new Rectangle2D.Double(10, 10, 80, 100));
	nortatix_graphics.setPaint(new IndirectAnnotatedPaint(Color.red, "index.jsp", "Back to this page"));
	nortatix_graphics.fill(new Ellipse2D.Double(110, 20, 80, 80));
%>
</graphics:image>

<h2>Drawings cached for a minute and written to a file</h2>
<graphics:image id="cached" width="60" height="40" bgPaint="yellow" paint="black" cacheTime="60" alt="Cached">
<% nortatix_graphics.drawString(String.valueOf(System.currentTimeMillis() % 100000), 2, 20); %>
</graphics:image>
<graphics:image id="filed" width="50" height="30" bgPaint="green" output="file" alt="File"/>
</body>
</html>
