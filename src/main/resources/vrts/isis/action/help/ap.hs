<?xml version='1.0' encoding='ISO-8859-1' ?>
<helpset version="2.0">
  <title>Rules and Notification Help</title>
  <maps>
    <mapref location="ap.jhm"/>
  </maps>
</helpset>
