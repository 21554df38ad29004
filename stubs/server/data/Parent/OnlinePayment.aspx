<!DOCTYPE html>
<!-- Stand-in page at the school's pay URL (PayUrl of JgetInstitutenamenew). It takes no payment and never reports one as made. -->
<html>
<head><meta charset="utf-8"><title>Online Payment</title></head>
<body>
<h3>Green Valley Public School</h3>
<p>Aarav Sharma (VII-A), session 2026-2027</p>
<p>Due: Oct-Dec 15000, Jan-Mar 15000</p>
<p>Online payment is not available here. No payment has been made.</p>
</body>
</html>
