#!/bin/bash
# Regenerates the CORBA classes of Bonobo, GNOME and org.ALMEVIK that the repo
# lacks. The IDL here was reconstructed from the repo's own generated classes
# (see the header of each .idl); the existing Java files are never overwritten.
#
# 1. idlj (org.glassfish.corba:idlj:4.2.4, -fall and -fallTIE) compiles every
#    IDL file into a temp dir; Evolution-DataServer.idl with
#    -pkgTranslate GNOME org.ALMEVIK, in a run of its own.
# 2. javac compiles the existing Bonobo/GNOME/org.ALMEVIK sources and the
#    Evolution connectors with the generated tree as -sourcepath; the classes
#    it has to take from there are the missing ones, and only those are copied
#    into src/main/java.
# Usage: src/main/idl/generate.sh [--all]   (--all: copy every absent file)
set -euo pipefail
IDL=$(cd "$(dirname "$0")" && pwd)
SRC=$(cd "$IDL/../java" && pwd)
M2=${M2_REPO:-$HOME/.m2/repository}
TMP=$(mktemp -d)
trap 'rm -rf "$TMP"' EXIT

jar_of() { # groupId artifactId version -> path of the jar, fetched if needed
	local f="$M2/${1//.//}/$2/$3/$2-$3.jar"
	[ -f "$f" ] || (cd "$TMP" && mvn -q dependency:get -Dartifact="$1:$2:$3" >&2)
	echo "$f"
}
IDLJ=$(jar_of org.glassfish.corba idlj 4.2.4)
OMG=$(jar_of org.glassfish.corba glassfish-corba-omgapi 4.2.5)

mkdir -p "$TMP/inc" "$TMP/gen" "$TMP/classes"
(cd "$TMP/inc" && jar xf "$IDLJ" includes)      # orb.idl, ir.idl
idlj() {
	for side in -fall -fallTIE; do
		java -cp "$IDLJ" com.sun.tools.corba.ee.idl.toJavaPortable.Compile -noWarn $side \
			-i "$TMP/inc/includes" -i "$IDL" -td "$TMP/gen" "$@"
	done
}
idlj "$IDL/Bonobo.idl"
idlj "$IDL/GNOME-GConf.idl"
idlj "$IDL/GNOME-Evolution.idl"
idlj -pkgTranslate GNOME org.ALMEVIK "$IDL/Evolution-DataServer.idl"

cd "$SRC"
if [ "${1:-}" = --all ]; then
	NEEDED=$(cd "$TMP/gen" && find . -name '*.java' | sed 's|^\./||')
else
	# the files javac parses from the -sourcepath are the missing ones (it
	# goes on through the connector's unrelated errors: should-stop=FLOW)
	NEEDED=$({ javac -verbose -nowarn -implicit:class -proc:none -XDshould-stop.ifError=FLOW \
		-d "$TMP/classes" -cp "$OMG" -sourcepath "$TMP/gen" \
		$(find Bonobo GNOME org/ALMEVIK com/peltetix/server/connectors/evolution -name '*.java' 2>/dev/null) 2>&1 || true; } |
		sed -n "s|^\[parsing started .*$TMP/gen:\(.*\.java\)\]\]\$|\1|p" | sort -u)
fi
n=0
for f in $NEEDED; do
	if [ ! -e "$SRC/$f" ] && [ -e "$TMP/gen/$f" ]; then
		mkdir -p "$SRC/$(dirname "$f")"
		cp "$TMP/gen/$f" "$SRC/$f"
		n=$((n + 1))
	fi
done
echo "generate.sh: $n generated classes added to $SRC"
