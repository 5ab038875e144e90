<%@ page contentType="text/html" %>
<html>
<body>
<h1>nortatix</h1>
</body>
</html>
