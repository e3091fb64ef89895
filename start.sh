#!/bin/bash
# Starts the program (README, "Start"): builds the app, then runs com.velnemex.ethanol.mobile.StartKt
# (src/test) on the test class path: the backend stand-in and the app under Robolectric.
# Options, as Java properties: -Dstart.steps="link:<uri>; tap:<text>; type:<label>=<text>; back; wait:<ms>"
# and -Dstart.link=<uri> (a cold start from a link). The screenshot is target/start.png.
set -e
cd "$(dirname "$0")"
for arg in "$@"; do
    case "$arg" in
        -Dstart.steps=*) export START_STEPS="${arg#-Dstart.steps=}" ;;
        -Dstart.link=*) export START_LINK="${arg#-Dstart.link=}" ;;
        *) echo "unknown option: $arg" >&2; exit 2 ;;
    esac
done
exec mvn -B -q test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:exec \
    -Dexec.executable=java -Dexec.classpathScope=test \
    "-Dexec.args=-Xmx3g -Drobolectric.usePreinstrumentedJars=false -cp %classpath com.velnemex.ethanol.mobile.StartKt"
