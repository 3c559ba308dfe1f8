#!/bin/sh
# Makes the sample PKI that workapp.xml points at: run from pki/, the made files are committed.
# A root (goldca) with its P7B chain and CRL, a sign certificate in a PFX (TestAPI001), an enc
# certificate (TestCertAPI002, which the JIT envelope of type 2 also signs with), and one certificate for each validation outcome: expired,
# not yet valid, revoked, and one under another root (otherca, with a PFX to sign under it).
# device.cer holds the public key of the crypto device stand-ins' key 1, whose private key goes
# to ../stubs/device-keys.txt (one base64 PKCS#8 key a line, line N for key number N).
set -e
cd "$(dirname "$0")"
rm -rf db && mkdir db && touch db/index.txt && echo 1A2B3C4D5E6F > db/serial
PW=11111111
cat > ca.cnf <<CNF
[ca]
default_ca = gold
[gold]
database = db/index.txt
serial = db/serial
new_certs_dir = db
default_md = sha256
policy = any
preserve = yes
copy_extensions = none
unique_subject = no
default_crl_days = 36500
[any]
countryName = optional
stateOrProvinceName = optional
localityName = optional
organizationName = optional
organizationalUnitName = optional
commonName = supplied
emailAddress = optional
[root]
basicConstraints = critical,CA:true
keyUsage = keyCertSign,cRLSign
subjectKeyIdentifier = hash
[sign]
keyUsage = digitalSignature,keyEncipherment
subjectKeyIdentifier = hash
authorityKeyIdentifier = keyid
crlDistributionPoints = dirName:crldn
[crldn]
C = CN
O = ASSP
OU = CRL
CN = crl1
[user]
keyUsage = digitalSignature,keyEncipherment
subjectKeyIdentifier = hash
authorityKeyIdentifier = keyid
crlDistributionPoints = dirName:crldn
1.2.86.11.7.1 = ASN1:SET:idcode
1.2.86.11.7.3 = ASN1:PRINTABLESTRING:ORG123456
[idcode]
resident = EXP:0,PRINTABLESTRING:370102199001011234
[enc]
keyUsage = digitalSignature,keyEncipherment,dataEncipherment
subjectKeyIdentifier = hash
authorityKeyIdentifier = keyid
CNF
root() { # name subject
  openssl req -new -x509 -newkey rsa:1024 -nodes -sha256 -days 36500 -keyout $1.key \
    -subj "$2" -config ca.cnf -extensions root -out $1.pem 2>/dev/null
}
issue() { # name ca subject extensions startdate enddate
  openssl req -new -newkey rsa:1024 -nodes -keyout $1.key -subj "$3" -out $1.csr 2>/dev/null
  openssl ca -batch -config ca.cnf -cert $2.pem -keyfile $2.key -extensions $4 -notext \
    -startdate $5 -enddate $6 -in $1.csr -out $1.pem 2>/dev/null
  openssl x509 -in $1.pem -outform DER -out $1.cer
}
root goldca "/C=CN/ST=SD/L=JN/O=GOLD/OU=CA/CN=GOLD CA"
root otherca "/C=CN/O=OTHER/CN=OTHER CA"
issue TestAPI001 goldca "/C=CN/ST=SD/L=JN/O=GOLD/OU=TEST/CN=TestAPI001/emailAddress=test001@example.com" user 20200101000000Z 21001231000000Z
issue TestCertAPI002 goldca "/C=CN/O=GOLD/CN=TestCertAPI002" enc 20200101000000Z 21001231000000Z
issue expired goldca "/C=CN/O=GOLD/CN=Expired" sign 20000101000000Z 20010101000000Z
issue notyet goldca "/C=CN/O=GOLD/CN=NotYet" sign 20900101000000Z 21001231000000Z
issue revoked goldca "/C=CN/O=GOLD/CN=Revoked" sign 20200101000000Z 21001231000000Z
issue device goldca "/C=CN/O=GOLD/CN=Device" sign 20200101000000Z 21001231000000Z
openssl pkcs8 -topk8 -nocrypt -in device.key -outform DER | base64 -w0 > ../stubs/device-keys.txt
echo >> ../stubs/device-keys.txt
issue other otherca "/C=CN/O=OTHER/CN=Other" sign 20200101000000Z 21001231000000Z
openssl ca -batch -config ca.cnf -cert goldca.pem -keyfile goldca.key -revoke revoked.pem 2>/dev/null
openssl ca -batch -config ca.cnf -cert goldca.pem -keyfile goldca.key -gencrl -out crl.pem 2>/dev/null
openssl crl -in crl.pem -outform DER -out crl.crl
cp goldca.pem goldca.cer
openssl crl2pkcs7 -nocrl -certfile goldca.pem -outform DER -out goldca.p7b
for n in TestAPI001 TestCertAPI002 other; do
  openssl pkcs12 -export -legacy -in $n.pem -inkey $n.key -passout pass:$PW -out $n.pfx
done
# ldap.ldif: the directory that JAPILdapTest reads (manager password as written there), with
# TestAPI001's certificate at its two users and the CRL at the entry its distribution point names.
cer64() { base64 -w0 $1.cer; }
cat > ldap.ldif <<LDIF
dn: C=CN
objectClass: country
c: CN

dn: CN=Directory Manager,C=CN
objectClass: person
cn: Directory Manager
sn: Manager
userPassword: <LDAP_PASSWORD>

dn: O=ASSP,C=CN
objectClass: organization
o: ASSP

dn: cn=Directory Manager,O=ASSP,C=CN
objectClass: person
cn: Directory Manager
sn: Manager
userPassword: <LDAP_PASSWORD>

dn: OU=CRL,O=ASSP,C=CN
objectClass: organizationalUnit
ou: CRL

dn: CN=crl1,OU=CRL,O=ASSP,C=CN
objectClass: cRLDistributionPoint
cn: crl1
certificateRevocationList;binary:: $(base64 -w0 crl.crl)

dn: CN=testest,O=ASSP,C=CN
objectClass: inetOrgPerson
cn: testest
sn: testest
userCertificate;binary:: $(cer64 TestAPI001)

dn: L=JN,C=CN
objectClass: locality
l: JN

dn: O=S,L=JN,C=CN
objectClass: organization
o: S

dn: OU=B123456789,O=S,L=JN,C=CN
objectClass: organizationalUnit
ou: B123456789

dn: OU=A123456789,OU=B123456789,O=S,L=JN,C=CN
objectClass: organizationalUnit
ou: A123456789

dn:: $(printf 'CN=测试用户,OU=A123456789,OU=B123456789,O=S,L=JN,C=CN' | base64 -w0)
objectClass: inetOrgPerson
cn:: $(printf '测试用户' | base64 -w0)
sn: test
userCertificate;binary:: $(cer64 TestAPI001)
LDIF
rm -rf db ca.cnf *.csr *.key *.pem
